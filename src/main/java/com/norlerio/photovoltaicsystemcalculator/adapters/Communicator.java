/*
 * Callbacks that a host activity implements so the dialogs can hand back new or edited elements,
 * projects and entered values, and so that tab updates and calculation steps can be requested.
 */
package com.norlerio.photovoltaicsystemcalculator.adapters;

import com.norlerio.photovoltaicsystemcalculator.clases.Element;
import com.norlerio.photovoltaicsystemcalculator.clases.Project;

public interface Communicator {
    void onAddElement(Element element);
    void onModifyElement(Element element, int position);
    void updateValuesFragment(int tab);
    void calculateTotalEnergy();
    void calculatePanels();
    void calculateBatteryCapacity();
    void calculateBatteriesSeriesParallel();
    void setValueEntered(int typeValue, String value);
    void onAddProject(Project project);
    void onModifyProject(Project project, int position);
}
