/*
 * Holds a UCFileChooserHandler reference; its run body is empty and performs no work.
 */
package android.taobao.windvane.extra.uc;

class IdleTaskM
        implements Runnable
{
    final UCFileChooserHandler owner;

    IdleTaskM(UCFileChooserHandler handler)
    {
        owner = handler;
    }

    @Override
    public void run()
    {
    }
}
