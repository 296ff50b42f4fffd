package cn.valratia.info;

/**
 * One entry of a user's dynamic (InfoStageSpacePersonalDynamicItem.content).
 */
public class InfoStageSpacePersonalDynamicContentItem {
}
