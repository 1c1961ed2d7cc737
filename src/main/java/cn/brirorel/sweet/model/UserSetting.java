/*
 * Keeps one keyed settings record whose count, enabled and visible values are boxed so each can be
 * null, meaning unset. The plain getters return the raw value, null included, while the OrDefault
 * and OrZero methods turn null into the default.
 */
package cn.brirorel.sweet.model;

/**
 * 用户设置
 */

public class UserSetting {
    private Long key; // 主键
    private Integer count; // 未设置时按 0 计
    private Boolean enabled; // 未设置时视为开启
    private Boolean visible; // 未设置时视为显示

    public UserSetting() {
    }

    public UserSetting(Long key) {
        this.key = key;
    }

    public UserSetting(Long key, Integer count, Boolean enabled, Boolean visible) {
        this.key = key;
        this.count = count;
        this.enabled = enabled;
        this.visible = visible;
    }

    public Long getKey() {
        return key;
    }

    public void setKey(Long key) {
        this.key = key;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Boolean getVisible() {
        return visible;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    /**
     * For example, null and TRUE give true and only FALSE gives false; isVisibleOrDefault below
     * follows the same rule.
     */
    public boolean isEnabledOrDefault() {
        return enabled == null || enabled;
    }

    public boolean isVisibleOrDefault() {
        return visible == null || visible;
    }

    public int getCountOrZero() {
        return count == null ? 0 : count;
    }
}
