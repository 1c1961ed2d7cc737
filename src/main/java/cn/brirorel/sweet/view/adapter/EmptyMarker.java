package cn.brirorel.sweet.view.adapter;

/**
 * Has no members, so only the type itself is usable.
 */
class EmptyMarker {
    // empty body
}
