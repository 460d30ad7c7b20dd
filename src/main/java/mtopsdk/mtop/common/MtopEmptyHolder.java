package mtopsdk.mtop.common;

/**
 * MTOP SDK空结构类
 *
 */
public class MtopEmptyHolder {
}
