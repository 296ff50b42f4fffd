// Stand-in for Android-PickerView / WheelView (com.contrarywind, not on Maven Central): only the members this app calls.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
