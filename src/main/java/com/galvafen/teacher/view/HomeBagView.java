/*
 * BaseView callbacks for a renamed bag, which passes back the name, an updated end time, and a
 * deletion.
 */
package com.galvafen.teacher.view;

public interface HomeBagView extends BaseView {

    void onUpdateBagNameSuccess(String name);

    void onUpdateBagEndTimeSuccess();

    void onDeleteHomeBagSuccess();
}
