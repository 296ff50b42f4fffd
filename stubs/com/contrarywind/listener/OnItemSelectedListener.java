// Stand-in for Android-PickerView / WheelView (com.contrarywind, not on Maven Central): only the members this app calls.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
