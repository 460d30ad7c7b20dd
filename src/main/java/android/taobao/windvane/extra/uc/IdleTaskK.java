/*
 * Runnable bound to a UCFileChooserHandler whose empty run body does no work.
 */
package android.taobao.windvane.extra.uc;

class IdleTaskK
        implements Runnable
{
    final UCFileChooserHandler owner;

    IdleTaskK(UCFileChooserHandler handler)
    {
        owner = handler;
    }

    @Override
    public void run()
    {
    }
}
