package com.talvavia.dysdk;

import com.talvavia.dysdk.common.Currency;

/**
 * <p>ShunbDySdk Ext.
 */
public interface SdkExtensions {

    /**
     * 上报完成新手教程事件。
     */
    void uploadCompletedTutorial(String id, String name, boolean success);

    /**
     * 上报达成等级事件。
     */
    void uploadAchievedLevel(String id);

    /**
     * 上报用户花费游戏内货币事件。
     */
    void uploadSpentCredits(String itemId, String itemName, String itemType, double numItems);

    /**
     * 用户完成某个成就时调用此接口。
     */
    void uploadUnlockedAchievement(String desc);

    /**
     * 上报用户浏览内容事件。
     */
    void uploadViewedContent(String id, String type, String name, Currency currency, double price);

    /**
     * 上报用户角色事件。
     */
    void uploadRole();

    /**
     * 发送统计过关调用的过关数。
     * @param count 当前用户最新关卡
     */
    void uploadPassNum(int count);

    /**
     * 通知 sdk 加载完成。
     */
    void initLoadCompleted();

    /**
     * 进入游戏时调用
     */
    void enterGame();

    /**
     * 开始新手引导教程关卡
     */
    void startTutorial();

    /**
     * 用户累计充值
     */
    void firstTotalPay( Currency currency, float moneyNum );

    /**
     * 购买至尊卡
     */
    void buyZhiZunCard( Currency currency, float moneyNum );

    /**
     * keep 2 数据
     */
    void keepLogin2();

    /**
     * keep 3 数据
     */
    void keepLogin3();

    /**
     * keep 7 数据
     */
    void keepLogin7();


    /**
     * 进入或创建公会
     */
    void enterOrCreateGonghui();


    /**
     * 特殊追踪通道 1 事件
     */
    void special1();
}
