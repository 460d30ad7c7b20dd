package mtopsdk.mtop.common;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Carries the finished response of an MTOP request.
 */
public class MtopFinishEvent extends MtopEvent {
    public MtopResponse mtopResponse;

    public MtopFinishEvent(MtopResponse mtopResponse) {
        this.mtopResponse = mtopResponse;
    }

    public MtopResponse getMtopResponse() {
        return mtopResponse;
    }
}
