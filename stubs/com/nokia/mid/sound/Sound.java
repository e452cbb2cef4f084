package com.nokia.mid.sound;

/**
 * Stand-in for the phone's sound device, which has no package on this host. It keeps the tone
 * data it is given and prints a line when it plays, stops and is released; it neither decodes
 * nor sounds the data.
 */
public class Sound {

	public static final int FORMAT_TONE = 1;

	private byte[] data;
	private int type;
	private int loops;
	private boolean playing;

	public Sound(byte[] data, int type) {
		init(data, type);
	}

	public void init(byte[] data, int type) {
		this.data = data;
		this.type = type;
	}

	public void play(int loops) {
		this.loops = loops;
		playing = true;
		System.out.println("Sound: play " + data.length + " bytes, type " + type + ", loops " + loops);
	}

	public void stop() {
		playing = false;
		System.out.println("Sound: stop");
	}

	public void release() {
		playing = false;
		data = null;
		System.out.println("Sound: release");
	}
}
