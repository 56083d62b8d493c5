// Stand-in for PromptLibrary's PromptDialog (me.leefeng.promptlibrary): the app only constructs it and never shows it, so
// it holds nothing.
package me.leefeng.promptlibrary;

import android.app.Activity;

public class PromptDialog {

    public PromptDialog(Activity activity) {
    }
}
