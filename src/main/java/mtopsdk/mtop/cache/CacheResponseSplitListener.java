package mtopsdk.mtop.cache;

import java.util.List;

import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.MtopResponse;

/**
 *   MTOP SDK 分批返回接口
 * 
 */
public interface CacheResponseSplitListener extends MtopListener {
	/**
	 * 将响应拆分为多个分批结果
	 */
    public List<ResponseSplit> onSplit(MtopResponse mtopResponse);
    
}
