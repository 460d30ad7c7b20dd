/*
 * Defers opening a file chooser: run passes the stored callback to the handler's
 * superOpenFileChooser on whatever thread executes the task.
 */
package android.taobao.windvane.extra.uc;

import android.webkit.ValueCallback;

class OpenFileChooserTask
        implements Runnable
{
    final UCFileChooserHandler owner;
    final ValueCallback callback;

    OpenFileChooserTask(UCFileChooserHandler handler, ValueCallback callback)
    {
        owner = handler;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        owner.superOpenFileChooser(callback);
    }
}
