/*
 * Keeps a Context passed to setContext in a private field that nothing in this class reads.
 */
package app.context;

import android.content.Context;

public class ContextHolder {
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }
}
