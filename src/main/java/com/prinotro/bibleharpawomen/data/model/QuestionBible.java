package com.prinotro.bibleharpawomen.data.model;

import java.io.Serializable;

/**
 * Uma pergunta do jogo: reply[0] é a resposta certa, as outras três erradas, e reading a leitura
 * que a responde.
 */
public class QuestionBible implements Serializable {
    private String question;
    private String[] reply;
    private Reading reading;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String[] getReply() {
        return reply;
    }

    public void setReply(String[] reply) {
        this.reply = reply;
    }

    public Reading getReading() {
        return reading;
    }

    public void setReading(Reading reading) {
        this.reading = reading;
    }
}
