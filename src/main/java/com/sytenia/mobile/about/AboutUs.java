package com.sytenia.mobile.about;

public class AboutUs {

}
