package cn.brirorel.share;

import com.umeng.socialize.g.b.a_2;

/**
 * Adds no members; it only gives a_2 a public name here.
 */
public class ShareBase extends a_2 {}
