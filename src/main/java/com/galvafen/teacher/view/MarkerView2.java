/*
 * Declares no methods of its own, so an implementer only takes on what BaseView requires.
 */
package com.galvafen.teacher.view;

public interface MarkerView2 extends BaseView {
}
