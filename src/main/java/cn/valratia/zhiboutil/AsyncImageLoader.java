package cn.valratia.zhiboutil;

/**
 * The lists' old image loader; the lists now load their pictures through ImageLoader, and only
 * create this.
 */
public class AsyncImageLoader {
}
