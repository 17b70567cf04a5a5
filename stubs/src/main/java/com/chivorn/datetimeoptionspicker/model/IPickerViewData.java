// Stand-in for the option picker library com.chivorn:datetimeoptionspicker (not served by any
// registry): the interface an option implements to give the text the picker shows for it.
package com.chivorn.datetimeoptionspicker.model;

public interface IPickerViewData {
    String getPickerViewText();
}
