package com.garrilix.common.bean.ccy;

/**
 * The idiom quiz page of the user: the level reached, the money won, the lives, the level of the
 * next level red packet, the rules (HTML) and the question to answer (null when only the user's
 * part is asked for).
 */
public class AnswerPageBean {
    private int level;
    private String money;
    private int next_red_level;
    private String rules;
    private LiveBean live;
    private QuestionIdiomBean question;

    public int getLevel() {
        return level;
    }

    public String getMoney() {
        return money;
    }

    public int getNext_red_level() {
        return next_red_level;
    }

    public String getRules() {
        return rules;
    }

    public LiveBean getLive() {
        return live;
    }

    public QuestionIdiomBean getQuestion() {
        return question;
    }
}
