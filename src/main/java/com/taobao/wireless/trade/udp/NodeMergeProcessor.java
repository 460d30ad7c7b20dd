/*
 * Merges a JSON delta into a source JSON tree in place and returns whether the merge succeeded.
 * Both public entry points start the recursion with the node name "root", and dictionary and array
 * merging then call each other as the tree is walked. Each delta dictionary's "_opt_" entry is
 * read first: keys it marks for deletion are removed through the shared pre-remove processor, and
 * its string value for an array key names the field that identifies that array's elements. Arrays
 * with such a field are rebuilt in the delta's order with matched elements merged, and arrays
 * without one are replaced wholesale. A failure stops the current loop and returns false, but
 * changes already applied stay in the source.
 */
package com.taobao.wireless.trade.udp;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.udp.log.DeltaLogger;
import com.taobao.wireless.trade.udp.log.LoggerFactory;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 通用差量数据，节点合并处理器。<br/>
 * <br/>
 * 负责将差量数据递归合并到源节点数据中。<br/>
 */
public class NodeMergeProcessor implements NodeProcessorMerge {

	/**
	 * Shared by every merge; it keeps no per-call state of its own.
	 */
	private static NodePreRemoveProcessor preRemoveProcessor = new NodePreRemoveProcessor();
	
	/**
	 * Singleton reached through getInstance, since the constructor is private.
	 */
	private static NodeMergeProcessor instance = new NodeMergeProcessor();
	private static DeltaLogger logger = LoggerFactory.getLogger();

	private NodeMergeProcessor() {

	}

	public static NodeProcessorMerge getInstance() {
		return instance;
	}

	/**
	 * {@link com.taobao.wireless.trade.udp.NodeProcessorMerge#mergeArrayWithDiffByUniqueName(JSONArray, JSONArray, String)}
	 */
	@Override
	public boolean mergeArrayWithDiffByUniqueName(JSONArray source,
			final JSONArray diff, final String uniqueNameForReplaceArray) {
		return mergeArrayNode(source, diff, "root", uniqueNameForReplaceArray);
	}

	/**
	 * {@link com.taobao.wireless.trade.udp.NodeProcessorMerge#mergeDictionaryWithDiff(JSONObject, JSONObject)}
	 */
	@Override
	public boolean mergeDictionaryWithDiff(JSONObject source,
			final JSONObject diff) {
		return mergeDictionaryNode(source, diff, "root");
	}

	/**
	 * 递归合并字典数据
	 * 
	 * @param source
	 *            源数据
	 * @param diff
	 *            差量数据
	 * @param curNode
	 *            当前节点
	 * @return 合并是否成功
	 */
	private boolean mergeDictionaryNode(JSONObject source,
			final JSONObject diff, final String curNode) {

		// A missing source counts as failure, while a missing delta at the next check counts as
		// success with nothing changed.
		if (source == null) {
			logger.error(MessageFormat.format("{0}子节点的源数据不能为空",
					curNode));
			return false;
		}

		if (diff == null) {
			logger.error(MessageFormat.format("{0}子节点的差量数据为空，合并过程提前终止",
					curNode));
			return true;
		}

		// 预处理，先删除 _opt_ 中标记为删除的节点数据
		JSONObject optDic = diff.getJSONObject("_opt_");
		// Removal runs before the loop, so a key marked "_d_" that also appears in the delta is
		// first removed and then re-added from the delta value.
		if (optDic != null) {
			preRemoveProcessor.preRemoveWithOptDic(source, optDic, curNode);
		}

		Set<Entry<String, Object>> diffEntrys = diff.entrySet();
		boolean result_error = false;

		if (diffEntrys != null) {

			Iterator<Entry<String, Object>> diffIte = diffEntrys.iterator();

			if (diffIte != null) {
				while (diffIte.hasNext()) {
					Entry<String, Object> curEntry = diffIte.next();
					if (curEntry != null) {
						String curKey = curEntry.getKey();
						Object curValueInAim = curEntry.getValue();

						Object curSourceValue = source.get(curKey);
						// A key the source already holds is merged by the source value's type, and
						// a key it lacks is added as is.
						if (curSourceValue != null) {

							// A null delta value on a dictionary source recurses into the
							// null-diff early return, so null never erases a nested dictionary.
							if (curSourceValue instanceof JSONObject
									&& (curValueInAim == null || curValueInAim instanceof JSONObject)) {
								logger.debug(MessageFormat.format(
										"{0}子节点{1}内容是JSONObject", curNode,
										curKey));
								if (!mergeDictionaryNode(
										(JSONObject) curSourceValue,
										(JSONObject) curValueInAim, curKey)) {
									logger.error(MessageFormat
											.format("在处理{0}子节点{1}对象时发生错误，循环提前终止",
													curNode, curKey));
									result_error = true;
									// Breaking here leaves siblings that were handled earlier in
									// the loop already merged into the source.
									break;
								}
							} else if (curSourceValue instanceof JSONArray) {
								logger.debug(MessageFormat.format(
										"{0}子节点{1}内容是JSONArray", curNode,
										curKey));

								String unique = null;
								if (optDic != null) {
									// The "_opt_" entry for an array key holds its unique field
									// name; when there is none, mergeArrayNode replaces the array
									// wholesale.
									unique = (String) optDic.get(curKey);
								}

								if (!mergeArrayNode((JSONArray) curSourceValue,
										(JSONArray) curValueInAim, curKey,
										unique)) {
									logger.error(MessageFormat
											.format("在处理{0}子节点{1}数组时发生错误，循环提前终止。Unique:{2}",
													curNode, curKey, unique));
									result_error = true;
									break;
								}
							} else {
								logger.debug(MessageFormat.format(
										"待处理的 {0} 子节点 {1} 内容是基础类型", curNode,
										curKey));
								source.put(curKey, curValueInAim);
								logger.debug(MessageFormat.format(
										"待处理的 {0} 子节点 {1} 的内容由【{2}】替换为【{3}】",
										curNode, curKey, curSourceValue,
										curValueInAim));
							}
						} else {
							// _opt_ 是操作标记，不作为新子节点加入源数据
							if (!"_opt_".equals(curKey)) {
								logger.debug(MessageFormat.format(
										"待处理 {0} 节点增加子节点 {1}。\n内容：{2}",
										curNode, curKey, curValueInAim));
								source.put(curKey, curValueInAim);
							}
						}
					}
				}
			}
		}

		if (result_error) {
			logger.error(MessageFormat.format("在处理{0}数组子节点时发生错误",
					curNode));
			return false;
		} else {
			// 递归完成，有子节点返回对应结果，返回的source已经是合并好后的字典
			return true;
		}
	}

	/**
	 * 递归合并数组
	 * 
	 * @param source
	 *            源数组
	 * @param diff
	 *            差量数组
	 * @param curNode
	 *            当前节点
	 * @param UniqueNameForReplaceArray
	 *            数组Unique标识属性
	 * @return 合并是否成功
	 */
	private boolean mergeArrayNode(JSONArray source, final JSONArray diff,
			final String curNode, final String UniqueNameForReplaceArray) {

		// A missing array on either side leaves the source untouched and reports success.
		if (source == null || diff == null) {
			logger.warn(MessageFormat.format("{0}节点差量数据为空，合并过程提前终止",
					curNode));
			return true;
		}

		// 未指定 UniqueName 时，直接用差量数组替换整个数组
		if (UniqueNameForReplaceArray == null) {
			// Example: source [1,2,3] with diff [9] becomes [9], and the log reports sizes 3 and
			// 2... correction: sizes 3 and 1.
			int size = source.size();
			source.clear();
			source.addAll(diff);
			logger.warn(MessageFormat
					.format("未指定UniqueName，不知道 {0} 节点的数组内容，直接进行元素替换。原大小【{1}】，现大小【{2}】。",
							curNode, size, source.size()));
			return true;
		}

		Map<Object, JSONObject> uniqueMap = buildUniqueMap(source,
				UniqueNameForReplaceArray, curNode);

		// The map is also empty when the source array is empty or no element has the unique field,
		// so such arrays fail here.
		if (uniqueMap == null || uniqueMap.size() == 0) {
			logger.warn(MessageFormat.format(
					"{0}节点的数组对象元素比较失败，因为使用唯一属性名 {1} 无法识别数组元素。", curNode,
					UniqueNameForReplaceArray));
			return false;
		}

		// Results are collected apart from the source, so the source array is replaced only when
		// the whole loop succeeds, though matched elements are already merged in place. Example
		// with field "id": source [{id:1},{id:2,a:1}] and diff [{id:2,b:3},{id:5}] gives
		// [{id:2,a:1,b:3},{id:5}].
		JSONArray temp_array = new JSONArray();

		boolean has_e = false;

		Iterator<Object> ite = diff.iterator();
		Object curValueInAim = null;
		JSONObject curSource = null;

		while (ite.hasNext()) {
			curValueInAim = ite.next();

			// Delta elements that are not dictionaries, or that lack the unique field, are skipped
			// and so do not appear in the result.
			if (curValueInAim instanceof JSONObject) {
				JSONObject curValueInAimDic = (JSONObject) curValueInAim;
				Object uniqueValue = curValueInAimDic
						.get(UniqueNameForReplaceArray);

				if (uniqueValue == null) 
					continue;
				curSource = uniqueMap.get(uniqueValue);

				if (curSource == null) {
					// 此时本地原来的节点内容没有找到对应的字典
					// 新增对应的字典
					logger.debug(MessageFormat.format(
							"{0} 节点在本地原始数据里没有这个字典对象，新增对象。新增内容:{1}", curNode,
							curValueInAim));
					temp_array.add(curValueInAim);
				} else {
					logger.debug(MessageFormat
							.format("{0} 节点在本地原始数据里找到字典对象，合并对象。\n原始内容:{1}\n替换内容:{2}",
									curNode, curSource, curValueInAim));
					// 将currentValue合并到currentSource上
					if (!mergeDictionaryNode(curSource, curValueInAimDic,
							curNode)) {
						has_e = true;
						logger.error(MessageFormat
								.format("在处理 {0} Object节点是发生错误，循环提前终止",
										curNode));
						break;
					} else {
						temp_array.add(curSource);
					}
				}
			}
		}

		if (has_e) {
			logger.error(MessageFormat.format("在处理{0}数组节点时发生错误", curNode));
			return false;
		} else {
			// Source elements that no delta element matched are dropped here.
			source.clear();
			source.addAll(temp_array);
			return true;
		}

	}

	/**
	 * 给定本地数据，将本地数据转换为字典。
	 * 
	 * @param data
	 *            本地数组数据
	 * @param uniqueNameForReplaceArray
	 *            数组Unique标识属性
	 * @param curNode
	 *            当前节点
	 * @return 以唯一属性值为键的字典
	 */
	private Map<Object, JSONObject> buildUniqueMap(JSONArray data,
			String uniqueNameForReplaceArray, String curNode) {
		if (uniqueNameForReplaceArray == null || data == null) {
			logger.warn(MessageFormat.format("{0}数组没有标识为唯一ID的属性名称，直接返回null",
					curNode));
			return null;
		}

		Map<Object, JSONObject> tempMap = new HashMap<Object, JSONObject>();
		boolean has_e = false;
		Iterator<Object> ite = data.iterator();
		Object curValueInAim = null;

		if (ite != null) {
			while (ite.hasNext()) {
				curValueInAim = ite.next();
				// A single null or non-dictionary element aborts the scan, and the map is then
				// cleared, so the caller sees an empty map.
				if (curValueInAim == null
						|| !(curValueInAim instanceof JSONObject)) {
					has_e = true;
					break;
				}

				Object unique = ((JSONObject) curValueInAim)
						.get(uniqueNameForReplaceArray);

				// Elements without the field are skipped, and for duplicate values the later
				// element overwrites the earlier one, so only the last one can be matched.
				if (unique != null) {
					tempMap.put(unique, (JSONObject) curValueInAim);
				}
			}
		}

		logger.debug(MessageFormat.format("{0} 数组转换后的字典：{1}", curNode, tempMap));

		if (has_e) {
			tempMap.clear();
			logger.warn(MessageFormat.format(
					"{0} 节点的数组转换发生错误。（数组内元素可能不是字典）", curNode));
		}

		return tempMap;
	}

}
