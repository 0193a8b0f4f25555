/*
 * Holds the slider reply, whose status is an int rather than a string; each URL becomes one
 * SliderAdapter page.
 */
package com.telvinia.Mvvm.Models;

import java.util.List;

public class SliderData {

    private int status;
    private List<String> sliderImagesList;

    public int getStatus() {
        return status;
    }

    public List<String> getSliderImagesList() {
        return sliderImagesList;
    }
}
