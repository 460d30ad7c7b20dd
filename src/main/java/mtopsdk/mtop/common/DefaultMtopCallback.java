package mtopsdk.mtop.common;

/**
 * A listener for all three MTOP events that ignores each one; subclasses override what they need.
 */
public class DefaultMtopCallback implements MtopCallback.MtopFinishListener, MtopCallback.MtopHeaderListener,
        MtopCallback.MtopProgressListener {

    @Override
    public void onFinished(MtopFinishEvent event, Object context) {
    }

    @Override
    public void onHeader(MtopHeaderEvent event, Object context) {
    }

    @Override
    public void onDataReceived(MtopProgressEvent event, Object context) {
    }
}
