// Stand-in for Matisse (working): the image loader of Matisse's own grid, which the platform picker replaces.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
