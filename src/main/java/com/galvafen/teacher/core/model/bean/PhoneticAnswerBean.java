package com.galvafen.teacher.core.model.bean;

public class PhoneticAnswerBean extends BaseBean {
}
