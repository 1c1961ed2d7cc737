package cn.brirorel.sweet.model;

/**
 * 一个空的 model
 */
public class EmptyModel {
}
