/*
 * Holds one process-wide instance of the state that rule loading and request building read: the
 * init config, the global rule, and maps of rules and check configs by key. The two single values
 * are volatile fields read and set without a lock. The maps are plain HashMaps guarded by the
 * instance monitor, so every access to them goes through the synchronized getters and putters.
 */
package com.wellevia.cos.core;

import com.wellevia.cos.antispam.DataCheckConfig;
import com.wellevia.cos.config.AppConfig;
import com.wellevia.cos.config.RuleConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The init config (also read as the environment: media, channel and base URL), the global rule, the rules of
 * each rule key and the antispam check configs.
 */
public class RuleCache {
    private static final RuleCache INSTANCE = new RuleCache();
    private final Map<String, RuleConfig> rules = new HashMap<>();
    private final Map<String, DataCheckConfig> checkConfigs = new HashMap<>();
    private volatile AppConfig appConfig;
    /**
     * Starts as an empty RuleConfig rather than null, so getRuleConfig().getServerEnv() never
     * meets a null before a rule is set.
     */
    private volatile RuleConfig ruleConfig = new RuleConfig();

    public static RuleCache getInstance() {
        return INSTANCE;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public void setAppConfig(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    public AppConfig getEnvironment() {
        return appConfig;
    }

    public AppConfig getInitConfig() {
        return appConfig;
    }

    public RuleConfig getRuleConfig() {
        return ruleConfig;
    }

    public void setRuleConfig(RuleConfig ruleConfig) {
        this.ruleConfig = ruleConfig;
    }

    public synchronized RuleConfig getRule(String key) {
        return rules.get(key);
    }

    public synchronized void putRule(String key, RuleConfig rule) {
        rules.put(key, rule);
    }

    public synchronized DataCheckConfig getCheckConfig(String key) {
        return checkConfigs.get(key);
    }

    public synchronized void putCheckConfig(String key, DataCheckConfig config) {
        checkConfigs.put(key, config);
    }
}
