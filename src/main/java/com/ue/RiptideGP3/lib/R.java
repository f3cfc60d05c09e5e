package com.ue.RiptideGP3.lib;

public final class R {
	
	private R(){}
	
}
