package com.brirovio.sina.libcommon.FragmentBackHandler;

/**
 * 如果当前Fragment要处理返回事件， 再实现此接口
 * 再考虑是否应该让上层的Fragment 截取此事件
 */
public interface FragmentBackHandler {
    /**
     * Returns true when the event was consumed, which stops the search in BackHandlerHelper.
     */
    boolean onBackPressed();
}
