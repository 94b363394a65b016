package com.garrilix.common.bean.ccy;

import java.util.List;

/** One idiom question: the idiom with its gap (＿) and the choices, answered by their code (A, B, ...). */
public class QuestionIdiomBean {
    private String id;
    private String idiom;
    private List<String> options;

    public String getId() {
        return id;
    }

    public String getIdiom() {
        return idiom;
    }

    public List<String> getOptions() {
        return options;
    }

    /** The code of the choice at the index: "A" for the first. */
    public static String codeOf(int index) {
        return String.valueOf((char) ('A' + index));
    }
}
