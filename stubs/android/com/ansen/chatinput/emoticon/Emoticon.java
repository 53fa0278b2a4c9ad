package com.ansen.chatinput.emoticon;

/**
 * Stand-in for the ansen chat-input library's Emoticon, the picture of an emoticon code.
 */
public class Emoticon {
}
