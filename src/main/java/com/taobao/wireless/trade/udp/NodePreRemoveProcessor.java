/*
 * Removes from a source dictionary each key that an operation dictionary marks with the string
 * "_d_" in any letter case, and returns how many such marks it applied. The merge processor calls
 * it before merging each dictionary node.
 */
package com.taobao.wireless.trade.udp;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.udp.log.DeltaLogger;
import com.taobao.wireless.trade.udp.log.LoggerFactory;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 通用差量数据，预处理节点要删除的元素。<br/>
 * <br/>
 * 只负责对单节点进行预处理，删除被标记为需要删除的节点数据。<br/>
 */
public class NodePreRemoveProcessor implements NodeProcessorPre {
	
	private static DeltaLogger logger = LoggerFactory.getLogger();

	/**
	 * {@link com.taobao.wireless.trade.udp.NodeProcessorPre#preRemoveWithOptDic(JSONObject, JSONObject, String)}
	 */
	@Override
	public int preRemoveWithOptDic(JSONObject source, JSONObject optDic, String curNode) {
		// A result of -1 signals a null argument; it becomes 0 once the entries are being scanned.
		int preRemovedObjectCount = -1;
		
		if (optDic == null || source == null || curNode == null) {
			logger.warn("源数据、节点数据或节点名称不能为空");
			return preRemovedObjectCount;
		}

		Set<Entry<String, Object>> optEntrys = optDic.entrySet();
		if (optEntrys != null) {
			Iterator<Entry<String, Object>> optIte = optEntrys.iterator();
			if (optIte != null) {
				preRemovedObjectCount = 0;
				while (optIte.hasNext()) {
					Entry<String, Object> curEntry = optIte.next();
					if (curEntry != null) {
						String key = curEntry.getKey();
						Object v = curEntry.getValue();
						if (key == null || v == null) {
							continue;
						} else if (v instanceof String) {
							if ("_d_".equalsIgnoreCase((String) v)) {
								logger.debug(MessageFormat.format("预删除 {0} 节点下的数据", curNode)); 
								source.remove(key);
								// The count rises even if the key was absent from the source. For
								// example, {a:"_d_", b:"_D_", c:"id"} applied to {a:1} removes a
								// and returns 2.
								preRemovedObjectCount++;
							}
						} else {
							logger.debug(MessageFormat.format("预删除 {0} 节点下没有预删除的数据，可能此节点是数组",
									curNode));
						}
					}
				}
			} else {
				preRemovedObjectCount = 0;
			}
		} else {
			logger.warn("节点数据为空");
		}
		
		return preRemovedObjectCount;
	}

}
