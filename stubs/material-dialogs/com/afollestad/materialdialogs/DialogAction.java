// Stand-in for material-dialogs 0.9: the dialog button that was pressed.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE
}
