/*
 * Permission-denied step of the popup save flow: sends an empty message with what 405 to the web
 * view's handler.
 */
package android.taobao.windvane.extra.uc;

class SendMessageTask
        implements Runnable
{
    final PopupMenuClickListener owner;

    SendMessageTask(PopupMenuClickListener listener)
    {
        owner = listener;
    }

    @Override
    public void run()
    {
        owner.webView.mHandler.sendEmptyMessage(405);
    }
}
