// Stand-in for Matisse (working): Picasso as the grid's image loader (the platform picker draws its own).
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class PicassoEngine implements ImageEngine {
}
