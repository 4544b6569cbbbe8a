// Replacement for material-dialogs' DialogAction (the served 0.9.6.0 AAR needs the Android support library, which no registry here serves).
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
