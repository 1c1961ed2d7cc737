package cn.brirorel.sweet.gpu.filter;

/**
 * A step run on the GL thread before the next draw.
 */
interface FilterTask {
    void execute();
}
