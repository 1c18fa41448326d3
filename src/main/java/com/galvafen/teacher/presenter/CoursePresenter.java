package com.galvafen.teacher.presenter;

import com.galvafen.teacher.view.MarkerView2;

/**
 * Presenter of the writing-detail screen; the screen shows what it was handed and requests
 * nothing.
 */
public class CoursePresenter extends BasePresenter<MarkerView2> {

    public CoursePresenter(MarkerView2 view) {
        super(view);
    }
}
