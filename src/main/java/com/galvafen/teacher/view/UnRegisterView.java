/*
 * A single callback reporting that unregistering succeeded.
 */
package com.galvafen.teacher.view;

public interface UnRegisterView extends BaseView {

    void onUnRegisterSuccess();
}
