package com.priravio.speakthai;

public class FullScreenViewActivity{

}
