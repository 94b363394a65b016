package com.garrilix.common.bean.ccy;

/**
 * The judgement of one answer: whether it was right, the right code, the level and lives after
 * it, and the level red packet that it opened (red_id 0: none; is_last: the last of the day).
 */
public class AnswerResultBean {
    private String question_id;
    private boolean right;
    private String answer;
    private int level;
    private LiveBean live;
    private int red_id;
    private boolean is_last;

    public String getQuestion_id() {
        return question_id;
    }

    public boolean isRight() {
        return right;
    }

    public String getAnswer() {
        return answer;
    }

    public int getLevel() {
        return level;
    }

    public LiveBean getLive() {
        return live;
    }

    public int getRed_id() {
        return red_id;
    }

    public boolean isIs_last() {
        return is_last;
    }
}
