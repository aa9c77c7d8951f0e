package com.norlerio.photovoltaicsystemcalculator.clases;

/**
 * One project. file names its own preferences file, such as project_0. The list of projects is
 * kept as JSON by Gson under "list_projects".
 */
public class Project {
    private String file;
    private String name;
    private String description;
    private String dateCreation;

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDateCreation() {
        return dateCreation;
    }

    public void setDateCreation(String dateCreation) {
        this.dateCreation = dateCreation;
    }
}
