package cn.brirorel.sweet.core.component;

// Empty class without members.
class AppComponentMarker {
}
