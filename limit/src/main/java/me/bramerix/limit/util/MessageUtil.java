package me.bramerix.limit.util;

public class MessageUtil {

  /**
   * Turns the &amp; colour and format codes into the game's § codes.
   */
  public static String fixColor(String s){
    return s.replaceAll("&([0-9a-fk-orA-FK-OR])", "\u00a7$1");
  }
}
