import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * The game's single Canvas. keyPressed dispatches on state: 1 is the sound prompt, 2 the title
 * menu, 3 the story, 9 help or about, 10 the CG gallery, and 500 to 503 the place selection
 * screens. The text display fields are static, so every instance shares them.
 */
public final class GameScreen extends Canvas implements Runnable {
	public GameMain game;
	public Thread thread;
	public int state; //当前画面
	public int score = 0;
	public int timer;
	public int counter;
	public int subState;
	public int frame;
	public Font font; //游戏字体
	public int soundChoice; //开头的声音选项
	public boolean nextGame = false;
	public boolean confirmed;
	public boolean soundOn;
	public int menuIndex; //菜单光标
	public int placeIndex; //地点选项
	public int timeMenu;
	public MusicPlayer music = new MusicPlayer();
	/**
	 * menuOpen is static, so the pause menu flag is shared across instances.
	 */
	public static boolean menuOpen; //游戏中的系统菜单
	public boolean fastForward;
	public int fastForwardTimer;
	public TransitionEffect transition;
	public int transitionTarget;
	public MenuView infoScreen;
	public Image titleBg;
	public int sceneId;
	public String[] dialogLines;
	public String lineText;
	public int dialogId;
	public Image background;
	public Image leftImage;
	public Image rightImage;
	public Image[] effectImages;
	public int lastChoice;
	public int favor; //好感度
	public boolean[] cgUnlocked = new boolean[8];
	public boolean jumpscreen;
	public boolean choosing; //选项栏打开
	public int choiceType;
	public int choiceCount; //选项个数
	public String[] choiceTexts;
	public int choiceIndex;
	public int choiceTimer;
	public boolean choiceMade;
	public boolean afterChoice;
	/**
	 * textBuffer, shownChars and textOffset are static, so the story text state is shared across
	 * instances.
	 */
	public static StringBuffer textBuffer;
	public static int shownChars;
	public static int textOffset;
	public boolean tapToContinue;
	public boolean autoScroll = true;
	public int textStep = 1;

	/**
	 * Handles one key for the current state. Most branches perform a single action and return.
	 */
	public final void keyPressed(int i) {
		// Negative device codes are folded onto positive ones. Here 50, 52, 53, 54 and 56 are the
		// '2', '4', '5', '6' and '8' digit keys. 1 and 3 move back like '2' and '4'. 2 and 4 move
		// forward like '8' and '6'. 5 confirms like '5'.
		i = Math.abs(i);

		// Every key is ignored while a transition is running.
		if (transition != null) {
			return;
		}
		switch (state) {
		// 开头：是否开启声音
		case 1:
			// Both directions toggle between 0, which turns sound on, and 1, which turns it off.
			if (i == 50 || i == 1 || i == 52 || i == 3) {
				if (soundChoice > 0) {
					soundChoice--;
				} else {
					soundChoice = 1;
				}
				return;
			}
			if (i == 56 || i == 2 || i == 54 || i == 4) {
				if (soundChoice < 1) {
					soundChoice++;
				} else {
					soundChoice = 0;
				}
				return;
			}
			if (i == 53 || i == 5 || i == 6) {
				if (soundChoice == 0) {
					soundOn = true;
					state = 2;
					loadStage();
					soundChoice = 0;
					confirmed = false;
					timer = 0;
					return;
				}
				if (soundChoice == 1) {
					soundOn = false;
					state = 2;
					loadStage();
					soundChoice = 0;
					confirmed = false;
					timer = 0;
					return;
				}
			}
			break;

		// 主菜单
		case 2:
			// The cursor wraps over the seven title entries, 0 to 6.
			if (i == 50 || i == 1 || i == 52 || i == 3) {
				if (menuIndex != 0) {
					menuIndex--;
				} else {
					menuIndex = 6;
				}
				return;
			}
			if (i == 56 || i == 2 || i == 54 || i == 4) {
				if (menuIndex != 6) {
					menuIndex++;
				} else {
					menuIndex = 0;
				}
				return;
			}
			if (i == 53 || i == 5 || i == 6) {
				switch (menuIndex) {
				case 0:
					timer = 0;
					transition = new TransitionEffect(randomInt(6));
					transitionTarget = 0;
					return;
				case 1: {
					SaveManager saveManager;
					// The load entry does nothing unless a saved record exists. With one, the game
					// is loaded and a transition toward target 400 starts.
					if ((saveManager = new SaveManager(this)).hasSavedRecord()) {
						saveManager.loadGame();
						timer = 0;
						transition = new TransitionEffect(randomInt(6));
						transitionTarget = 400;
					}
					return;
				}
				case 2:
					soundOn = !soundOn;
					if (soundOn) {
						playMusic(0);
						return;
					}
					music.stop();
					return;
				case 3:
					// Entry 3 opens the CG gallery, state 10.
					state = 10;
					loadStage();
					return;
				case 4:
					timer = 0;
					state = 9;
					loadStage();
					infoScreen = new MenuView();
					infoScreen.setText("\u6e38\u620f\u5e2e\u52a9\uff1a\n\u6e38\u620f\u7b80\u4ecb\uff1a\n\u56fd\u4e2d\u53d1\u73b0\u81ea\u5df1\u559c\u6b22\u5973\u751f\u7684\u81ea\u5351\u5c11\u5973\u5343\u4ee3\u51db\uff0c\u51cf\u80a5\u5f8c\u56e0\u6545\u8f6c\u5b66\u5230\u4e86\u6700\u4f18\u79c0\u7684\u5168\u4f4f\u5bbf\u5236\u5973\u5b50\u5b66\u6821--\u5723\u767e\u5408\u5973\u5b50\u5b66\u56ed\uff0c\u6ee1\u5fc3\u671f\u5f85\u5730\u51c6\u5907\u9762\u5bf9\u65b0\u7684\u4eba\u751f\uff0c\u90a3\u79cd\u5145\u6ee1\u767e\u5408\u82b1\u7684\u672a\u6765\uff1b\u610f\u5916\u5730\u9082\u9005\u4e86\u4e00\u540d\u8d85\u7ea7\u7f8e\u5c11\u5973\uff0c\u5bf9\u5979\u4e00\u89c1\u953a\u60c5\u3002\u4e4b\u5f8c\u5165\u4f4f\u5bbf\u820d\u53d1\u73b0\u548c\u7f8e\u5c11\u5973\u540c\u5bdd\u5ba4\uff0c\u4ee4\u5973\u4e3b\u89d2\u9677\u5165\u4e00\u79cd\u8be5\u4e0d\u8be5\u8ba9\u5bf9\u65b9\u77e5\u9053\u81ea\u5df1\u6027\u5411\u7684\u77db\u76fe\u4e0e\u65c1\u5fa8\uff1b\u53e6\u4e00\u65b9\u9762\u7f8e\u5c11\u5973\u4e0d\u4e3a\u4eba\u77e5\u7684\u4e00\u9762\uff0c\u8ba9\u6027\u683c\u56de\u5f02\u7684\u4e24\u4e2a\u4eba\uff0c\u6784\u7b51\u51fa\u4e00\u7bc7\u7206\u7b11\u53c8\u7eaf\u60c5\u7684\u604b\u7231\u6545\u4e8b\u3002\n\u6309\u952e\u8bbe\u7f6e\uff1a\n\u65b9\u5411\u952e\u4e0a\uff1a\u5149\u6807\u5411\u4e0a\u79fb\u52a8\n\u65b9\u5411\u952e\u4e0b\uff1a\u5149\u6807\u5411\u4e0b\u79fb\u52a8\n\u786e\u8ba4\u952e\uff1a\u786e\u8ba4\u9009\u62e9\uff0c\u7b54\u9898\n\u6570\u4f4d\u952e5/\u786e\u8ba4\u952e\uff1a\u786e\u8ba4\u9009\u62e9\n\u5de6\u529f\u80fd\u952e\uff1a\u8c03\u51fa\u7cfb\u7edf\u529f\u80fd\u8868/\u786e\u8ba4\u9009\u62e9\n",
							font, 200, 290, 20, 40, 9, 12, "\n");
					return;
				case 5:
					timer = 0;
					state = 9;
					loadStage();
					infoScreen = new MenuView();
					infoScreen.setText("=\u6e38\u620f\u540d\u79f0=\n\u5723\u767e\u5408\u5973\u5b50\u5b66\u56ed\n=\u6e38\u620f\u7248\u672c= \nV1.0\n\n=\u516c\u53f8\u8d44\u8baf=\nExample Studio\n\u5ba2\u670d\u4e13\u7ebf\uff1a\n00-0000-0000\n\u5ba2\u670d\u65f6\u95f4\uff1a\nAM10:00~PM:6:00(\u975e\u5047\u65e5)\nWEB&WAP\uff1a www.studio.example\n",
							font, 200, 290, 20, 40, 9, 12, "\n");
					return;
				case 6:
					game.exitGame();
					break;
				default:
					break;
				}
				return;
			}
			break;

		// 剧情
		case 3:
			if (!menuOpen && !fastForward && !choosing && !jumpscreen) {
				if (i == 7) {
					// 这些转场目标下不能快进
					if (transitionTarget != 100 && transitionTarget != 101 && transitionTarget != 102
							&& transitionTarget != 104 && transitionTarget != 105 && transitionTarget != 106) {
						fastForward = true;
						fastForwardTimer = 0;
						return;
					}
					break;
				}
				if (i == 6) {
					// The story is paused before the menu flag is set.
					pauseStory();
					menuOpen = true;
					return;
				}
				if (i != 53 && i != 5) {
					break;
				}
				// The current line must be non-null here. Advancing starts only once every
				// character of it is shown.
				if (shownChars == dialogLines[dialogId].length()) {
					if (dialogId < dialogLines.length - 1) {
						// The previous line's images are dropped and a collection is requested
						// before the next step can load new images, which keeps peak memory down.
						lineText = null;
						leftImage = null;
						rightImage = null;
						effectImages = null;
						System.gc();
						// With neither flag set, confirm steps to the next line and runs the scene
						// hooks. choiceMade means the chosen reply was just shown. afterChoice
						// means one more skip is due before normal flow resumes.
						if (!choiceMade && !afterChoice) {
							dialogId++;
							if (sceneId == 45 && dialogId == 2) {
								dialogId++;
								background = loadImage("/CG/cg200.png");
							} else if (sceneId == 45 && dialogId == 11) {
								dialogId++;
								background = loadImage("/dia/bg3.png");
							} else if (sceneId == 12 && dialogId == 21) {
								sceneId = 13;
								nextGame = true;
								loadScene();
							} else if (sceneId == 14) {
								if (dialogId == 10) {
									dialogId++;
									background = loadImage("/CG/cg300.png");
								} else if (dialogId == 18) {
									sceneId++;
									loadScene();
								}
							} else if (sceneId == 17 && dialogId == 36) {
								sceneId++;
								loadScene();
							} else if (sceneId == 18 && dialogId == 25) {
								favor++;
								sceneId++;
								loadScene();
							} else if (sceneId == 19) {
								if (dialogId == 23) {
									sceneId++;
									loadScene();
								}
							} else if (sceneId == 21 && dialogId == 22) {
								sceneId++;
								loadScene();
							} else if (sceneId == 23) {
								if (dialogId == 33) {
									dialogId++;
									background = loadImage("/CG/cg500.png");
								} else if (dialogId == 35) {
									sceneId++;
									loadScene();
								}
							} else if (sceneId == 20) {
								if (dialogId == 22) {
									background = loadImage("/CG/cg400.png");
								} else if (dialogId == 31) {
									sceneId++;
									loadScene();
								}
							} else if (sceneId == 21 && dialogId == 22) {
								sceneId++;
								loadScene();
							} else if (sceneId == 22 && dialogId == 19) {
								sceneId++;
								loadScene();
							} else if (sceneId == 23) {
								if (dialogId == 35) {
									sceneId++;
									loadScene();
								}
							} else if (sceneId == 24) {
								if (dialogId == 17) {
									favor++;
									sceneId++;
									loadScene();
								}
							} else if (sceneId == 26) {
								if (dialogId == 16) {
									sceneId++;
									loadScene();
								}
							} else if (sceneId == 27 && dialogId == 30) {
								sceneId++;
								loadScene();
							} else if (sceneId == 28 && dialogId == 22) {
								sceneId++;
								loadScene();
								System.out.println("2222222222222222222222222222222222");
							} else if (sceneId == 29 && dialogId == 2) {
								background = loadImage("/CG/cg600.png");
							} else if (sceneId == 29 && dialogId == 13) {
								sceneId++;
								loadScene();
							} else if (sceneId == 30 && dialogId == 28) {
								sceneId = 31;
								loadScene();
							} else if (sceneId == 31 && dialogId == 21) {
								sceneId = 32;
								loadScene();
							} else if (sceneId == 33 && dialogId == 33) {
								sceneId++;
								loadScene();
							} else if (sceneId == 34 && dialogId == 14) {
								sceneId = 35;
								loadScene();
							} else if (sceneId == 37 && dialogId == 16) {
								background = loadImage("/CG/cg700.png");
							} else if (sceneId == 37 && dialogId == 27) {
								background = loadImage("/dia/bg2.png");
							} else if (sceneId == 37 && dialogId == 32) {
								sceneId++;
								loadScene();
							} else if (sceneId == 38 && dialogId == 27) {
								// Favor below 6 leads to scene 39. Favor of 7 or more skips ahead
								// to scene 40. Favor rises from some options and at the ends of
								// scenes 18 and 24.
								if (favor < 6) {
									sceneId = 39;
									loadScene();
								} else if (favor >= 7) {
									sceneId += 2;
									loadScene();
								}
							} else if (sceneId == 40) {
								if (dialogId == 48) {
									sceneId++;
									loadScene();
								}
							} else if (sceneId == 41 && dialogId == 20) {
								background = loadImage("/CG/cg800.png");
							} else if (sceneId == 41 && dialogId == 22) {
								background = loadImage("/dia/bg3.png");
							} else if (sceneId == 41 && dialogId == 27) {
								background = loadImage("/CG/cg800.png");
							} else if (sceneId == 41 && dialogId == 30) {
								sceneId++;
								loadScene();
							} else if (sceneId == 8 && dialogId == 24) {
								loadScene();
							} else if (sceneId == 45 && dialogId == 30) {
								sceneId = 10;
								loadScene();
							} else if (sceneId == 46 && dialogId == 1) {
								sceneId = 45;
								loadScene();
							} else if (sceneId == 51 && dialogId == 1) {
								sceneId = 12;
								loadScene();
							} else if (sceneId == 48 && dialogId == 1) {
								// Finishing line 1 of scenes 48 to 50 opens the place selection
								// screen.
								state = 500;
								loadStage();
							} else if (sceneId == 49 && dialogId == 1) {
								state = 500;
								loadStage();
							} else if (sceneId == 50 && dialogId == 1) {
								state = 500;
								loadStage();
							}
						} else if (choiceMade) {
							// 选完选项后跳过其余选项的对白
							if (sceneId == 0 || sceneId == 2) {
								dialogId += 4;
								choiceMade = false;
								afterChoice = true;
							} else if (sceneId == 1) {
								dialogId += 3;
								choiceMade = false;
								afterChoice = true;
							} else if (sceneId == 7) {
								dialogId += 2;
								choiceMade = false;
								afterChoice = false;
							} else if (sceneId == 8) {
								dialogId += 2;
								choiceMade = false;
								afterChoice = true;
							} else if (sceneId == 9) {
								if (dialogId == 11) {
									sceneId += 2;
									loadScene();
									choiceMade = false;
									afterChoice = false;
								} else if (dialogId == 13) {
									dialogId += 2;
									loadScene();
									choiceMade = false;
									afterChoice = false;
								}
							} else if (sceneId == 45) {
								dialogId += 4;
								choiceMade = false;
								afterChoice = true;
							} else if (sceneId == 13) {
								dialogId += 2;
								choiceMade = false;
								afterChoice = true;
							} else if (sceneId == 19) {
								dialogId += 4;
								choiceMade = false;
								afterChoice = true;
							} else if (sceneId == 21) {
								// Option replies sit on consecutive lines after the question, so
								// each offset lands on the same line: 5+4, 6+3, 7+2 and 8+1 all
								// reach line 9.
								if (dialogId == 5) {
									dialogId += 4;
								} else if (dialogId == 6) {
									dialogId += 3;
								} else if (dialogId == 7) {
									dialogId += 2;
								} else if (dialogId == 8) {
									dialogId++;
								}
								choiceMade = false;
								afterChoice = true;
							} else if (sceneId == 26) {
								if (dialogId == 7) {
									dialogId += 4;
								} else if (dialogId == 8) {
									dialogId += 3;
								} else if (dialogId == 9) {
									dialogId += 2;
								} else if (dialogId == 10) {
									dialogId++;
								}
								choiceMade = false;
								afterChoice = true;
							} else if (sceneId == 27) {
								if (dialogId == 16) {
									dialogId += 4;
								} else if (dialogId == 17) {
									dialogId += 3;
								} else if (dialogId == 18) {
									dialogId += 2;
								} else if (dialogId == 19) {
									dialogId++;
								}
								choiceMade = false;
								afterChoice = true;
							} else if (sceneId == 33) {
								if (dialogId == 10) {
									dialogId += 4;
								} else if (dialogId == 11) {
									dialogId += 3;
								} else if (dialogId == 12) {
									dialogId += 2;
								} else if (dialogId == 13) {
									dialogId++;
								}
								choiceMade = false;
								afterChoice = true;
							} else if (sceneId == 38) {
								if (dialogId == 9) {
									dialogId += 4;
								} else if (dialogId == 10) {
									dialogId += 3;
								} else if (dialogId == 11) {
									dialogId += 2;
								} else if (dialogId == 12) {
									dialogId++;
								}
								choiceMade = false;
								afterChoice = true;
							}
						} else if (afterChoice) {
							if (sceneId == 0) {
								// Scene 0 skips the replies after the chosen one. A reply reached
								// with lastChoice 1 steps 3 lines.
								dialogId += 4 - lastChoice;
							} else if (sceneId == 1) {
								if (dialogId == 20 || dialogId == 21) {
									loadScene();
								} else if (dialogId == 22) {
									dialogId++;
								}
							} else if (sceneId == 2) {
								if (dialogId == 14) {
									dialogId += 4;
								} else if (dialogId == 15) {
									dialogId += 3;
								} else if (dialogId == 16) {
									dialogId += 2;
								} else if (dialogId == 17) {
									dialogId++;
								}
							} else if (sceneId == 8) {
								if (dialogId == 24) {
									loadScene();
								} else if (sceneId == 7 && dialogId == 24) {
									sceneId++;
									loadScene();
								}
							} else if (sceneId == 45) {
								if (dialogId == 20) {
									dialogId += 4;
								} else if (dialogId == 21) {
									dialogId += 3;
								} else if (dialogId == 22) {
									dialogId += 2;
								} else if (dialogId == 23) {
									dialogId++;
								}
							} else if (sceneId == 13) {
								if (dialogId == 22) {
									sceneId++;
									loadScene();
								}
							} else if (sceneId == 19) {
								if (dialogId == 16) {
									dialogId += 4;
								} else if (dialogId == 17) {
									dialogId += 3;
								} else if (dialogId == 18) {
									dialogId += 2;
								} else if (dialogId == 19) {
									dialogId++;
								}
							} else if (sceneId == 21) {
								dialogId++;
							} else if (sceneId == 26) {
								dialogId++;
							} else if (sceneId == 27) {
								dialogId++;
							} else if (sceneId == 33) {
								dialogId++;
							} else if (sceneId == 38) {
								dialogId++;
							}
							choiceIndex = 0;
							afterChoice = false;
						}
						// The text reset runs only when the step left no transition pending.
						if (transition == null) {
							// formatLine's result replaces the raw line in dialogLines, so later
							// reads see the formatted text.
							dialogLines[dialogId] = formatLine(dialogLines[dialogId]);
							textBuffer.delete(0, textBuffer.length());
							shownChars = 0;
							textOffset = 0;
							autoScroll = true;
							tapToContinue = false;
							textStep = 1;
						}
					} else if (sceneId == 1) {
						state = 11;
						loadStage();
					} else if (sceneId == 8 && dialogId == 25) {
						state = 11;
						loadStage();
					} else if (sceneId == 13 && dialogId == 23) {
						state = 11;
						loadStage();
					} else if (sceneId == 39 && dialogId == 21) {
						state = 8;
						loadStage();
					} else {
						loadScene();
					}
				} else if (autoScroll) {
					tapToContinue = true;
					autoScroll = false;
				} else {
					autoScroll = true;
					tapToContinue = false;
				}
				System.out.println("dia_id == " + dialogId);
				System.out.println("sc_id==" + sceneId);
				System.out.println("time_menu===" + timeMenu);
				System.out.println("Nextgame====" + nextGame);
				System.out.println("Favor===" + favor);
				return;
			}
			// 选项栏
			if (choosing) {
				// The option cursor wraps within 0 to choiceCount - 1.
				if (i == 50 || i == 1 || i == 52 || i == 3) {
					if (choiceIndex != 0) {
						choiceIndex--;
					} else {
						choiceIndex = choiceCount - 1;
					}
					choiceTimer = 0;
					return;
				}
				if (i == 56 || i == 2 || i == 54 || i == 4) {
					if (choiceIndex != choiceCount - 1) {
						choiceIndex++;
					} else {
						choiceIndex = 0;
					}
					choiceTimer = 0;
					return;
				}
				if (i != 53 && i != 5) {
					break;
				}
				// 按选项跳到对应对白，部分选项加好感度
				switch (choiceType) {
				case 1:
					// Only types 1 and 6 store lastChoice. The scene 0 skip reads it.
					lastChoice = choiceIndex;
					// Option k's reply is stored k+1 lines after the question. Choosing index 2 at
					// dialogId 10 shows line 13.
					dialogId += lastChoice + 1;
					if (choiceIndex == 0 || choiceIndex == 2) {
						favor++;
					}
					break;
				case 2:
					dialogId += choiceIndex + 1;
					break;
				case 3:
					dialogId += choiceIndex + 1;
					break;
				case 4:
					dialogId += choiceIndex + 1;
					break;
				case 5:
					dialogId += choiceIndex + 1;
					break;
				case 6:
					lastChoice = choiceIndex;
					dialogId += lastChoice + 1;
					if (choiceIndex == 1 || choiceIndex == 3) {
						favor++;
					}
					break;
				case 7:
					dialogId += choiceIndex + 1;
					break;
				case 8:
					dialogId += choiceIndex + 1;
					if (choiceIndex == 0 || choiceIndex == 2) {
						favor++;
					}
					break;
				case 9:
					dialogId += choiceIndex + 1;
					if (choiceIndex == 0 || choiceIndex == 3) {
						favor++;
					}
					break;
				case 10:
					dialogId += choiceIndex + 1;
					if (choiceIndex == 0 || choiceIndex == 1) {
						favor++;
					}
					break;
				case 11:
					dialogId += choiceIndex + 1;
					if (choiceIndex == 0 || choiceIndex == 1) {
						favor++;
					}
					break;
				case 12:
					dialogId += choiceIndex + 1;
					if (choiceIndex == 0 || choiceIndex == 2) {
						favor++;
					}
					break;
				case 13:
					dialogId += choiceIndex + 1;
					if (choiceIndex == 1 || choiceIndex == 3) {
						favor++;
					}
					break;
				default:
					break;
				}
				System.out.println("Favor = " + favor);
				dialogLines[dialogId] = formatLine(dialogLines[dialogId]);
				textBuffer.delete(0, textBuffer.length());
				shownChars = 0;
				textOffset = 0;
				autoScroll = true;
				tapToContinue = false;
				textStep = 1;
				choosing = false;
				choiceType = 0;
				choiceCount = 0;
				choiceTexts = null;
				choiceTimer = 0;
				// Setting choiceMade sends the next confirm through the skip branch instead of a
				// plain step.
				choiceMade = true;
				return;
			}
			// 游戏中的系统菜单
			if (menuOpen) {
				// With no help page open, this is the four-entry pause menu: 0 resumes, 1 toggles
				// sound, 2 opens help and 3 returns to the title. The cursor wraps between 0 and
				// 3.
				if (infoScreen == null) {
					if (i == 50 || i == 1 || i == 52 || i == 3) {
						menuIndex--;
						if (menuIndex == -1) {
							menuIndex = 3;
							return;
						}
						break;
					}
					if (i == 56 || i == 2 || i == 54 || i == 4) {
						menuIndex++;
						if (menuIndex == 4) {
							menuIndex = 0;
							return;
						}
						break;
					}
					if (i == 53 || i == 5) {
						if (menuIndex == 0) {
							menuIndex = 0;
							menuOpen = false;
							resumeStory();
							return;
						}
						if (menuIndex == 1) {
							soundOn = !soundOn;
							if (soundOn) {
								// Sound switched back on here plays track 1, where the title menu
								// plays track 0.
								playMusic(1);
								return;
							}
							music.stop();
							return;
						}
						if (menuIndex == 2) {
							titleBg = loadImage("/title/str.png");
							infoScreen = new MenuView();
							infoScreen.setText("\u6e38\u620f\u5e2e\u52a9\uff1a\n\u6e38\u620f\u7b80\u4ecb\uff1a\n\u56fd\u4e2d\u53d1\u73b0\u81ea\u5df1\u559c\u6b22\u5973\u751f\u7684\u81ea\u5351\u5c11\u5973\u5343\u4ee3\u51db\uff0c\u51cf\u80a5\u5f8c\u56e0\u6545\u8f6c\u5b66\u5230\u4e86\u6700\u4f18\u79c0\u7684\u5168\u4f4f\u5bbf\u5236\u5973\u5b50\u5b66\u6821--\u5723\u767e\u5408\u5973\u5b50\u5b66\u56ed\uff0c\u6ee1\u5fc3\u671f\u5f85\u5730\u51c6\u5907\u9762\u5bf9\u65b0\u7684\u4eba\u751f\uff0c\u90a3\u79cd\u5145\u6ee1\u767e\u5408\u82b1\u7684\u672a\u6765\uff1b\u610f\u5916\u5730\u9082\u9005\u4e86\u4e00\u540d\u8d85\u7ea7\u7f8e\u5c11\u5973\uff0c\u5bf9\u5979\u4e00\u89c1\u953a\u60c5\u3002\u4e4b\u5f8c\u5165\u4f4f\u5bbf\u820d\u53d1\u73b0\u548c\u7f8e\u5c11\u5973\u540c\u5bdd\u5ba4\uff0c\u4ee4\u5973\u4e3b\u89d2\u9677\u5165\u4e00\u79cd\u8be5\u4e0d\u8be5\u8ba9\u5bf9\u65b9\u77e5\u9053\u81ea\u5df1\u6027\u5411\u7684\u77db\u76fe\u4e0e\u65c1\u5fa8\uff1b\u53e6\u4e00\u65b9\u9762\u7f8e\u5c11\u5973\u4e0d\u4e3a\u4eba\u77e5\u7684\u4e00\u9762\uff0c\u8ba9\u6027\u683c\u56de\u5f02\u7684\u4e24\u4e2a\u4eba\uff0c\u6784\u7b51\u51fa\u4e00\u7bc7\u7206\u7b11\u53c8\u7eaf\u60c5\u7684\u604b\u7231\u6545\u4e8b\u3002\n\u6309\u952e\u8bbe\u7f6e\uff1a\n\u65b9\u5411\u952e\u4e0a\uff1a\u5149\u6807\u5411\u4e0a\u79fb\u52a8\n\u65b9\u5411\u952e\u4e0b\uff1a\u5149\u6807\u5411\u4e0b\u79fb\u52a8\n\u786e\u8ba4\u952e\uff1a\u786e\u8ba4\u9009\u62e9\uff0c\u7b54\u9898\n\u6570\u4f4d\u952e5/\u786e\u8ba4\u952e\uff1a\u786e\u8ba4\u9009\u62e9\n\u5de6\u529f\u80fd\u952e\uff1a\u8c03\u51fa\u7cfb\u7edf\u529f\u80fd\u8868/\u786e\u8ba4\u9009\u62e9\n",
									font, 200, 290, 20, 40, 9, 12, "\n");
							return;
						}
						if (menuIndex == 3) {
							menuIndex = 0;
							state = 2;
							loadStage();
							menuIndex = 0;
							menuOpen = false;
							resumeStory();
							return;
						}
						break;
					}
					if (i == 7) {
						menuIndex = 0;
						menuOpen = false;
						resumeStory();
						return;
					}
					break;
				}
				// 帮助画面翻页
				if (i == 50 || i == 1 || i == 52 || i == 3) {
					infoScreen.currentPage--;
					if (infoScreen.currentPage == 0) {
						infoScreen.currentPage = infoScreen.pageCount;
					}
					infoScreen.showPage(infoScreen.currentPage);
					return;
				}
				if (i == 56 || i == 2 || i == 54 || i == 4) {
					infoScreen.currentPage++;
					if (infoScreen.currentPage == infoScreen.pageCount + 1) {
						infoScreen.currentPage = 1;
					}
					infoScreen.showPage(infoScreen.currentPage);
					return;
				}
				// Closing help drops its pages and background image but leaves the pause menu
				// open.
				if (i == 7) {
					infoScreen = null;
					titleBg = null;
					System.gc();
					return;
				}
				break;
			}
			// Any other key only clears jumpscreen.
			if (jumpscreen) {
				jumpscreen = false;
				return;
			}
			break;

		case 6:
			if (i != 53) {
				return;
			}
			break;

		case 7:
			if (i == 7) {
				transition = new TransitionEffect(randomInt(6));
				if (sceneId == 5) {
					transitionTarget = 6;
					return;
				}
				if (sceneId == 10) {
					transitionTarget = 12;
					return;
				}
				if (sceneId == 15) {
					transitionTarget = 16;
					return;
				}
				if (sceneId == 20) {
					transitionTarget = 20;
					return;
				}
				if (sceneId == 24) {
					// Scores above 100 lead to target 24, all others to 25.
					if (score > 100) {
						transitionTarget = 24;
						return;
					}
					transitionTarget = 25;
					return;
				}
				if (sceneId == 30) {
					// Favor below 4 picks target 50, and 5 or more picks 33.
					if (favor < 4) {
						transitionTarget = 50;
						return;
					}
					if (favor >= 5) {
						transitionTarget = 33;
						return;
					}
					break;
				}
				if (sceneId == 38) {
					transitionTarget = 38;
					return;
				}
				if (sceneId == 42) {
					transitionTarget = 43;
				}
			}
			break;

		case 8:
			// Any key here starts a transition toward target 30.
			transition = new TransitionEffect(randomInt(6));
			transitionTarget = 30;
			return;

		// 帮助/关于画面
		case 9:
			if (i == 50 || i == 1 || i == 52 || i == 3) {
				infoScreen.currentPage--;
				if (infoScreen.currentPage == 0) {
					infoScreen.currentPage = infoScreen.pageCount;
				}
				infoScreen.showPage(infoScreen.currentPage);
				return;
			}
			if (i == 56 || i == 2 || i == 54 || i == 4) {
				infoScreen.currentPage++;
				if (infoScreen.currentPage == infoScreen.pageCount + 1) {
					infoScreen.currentPage = 1;
				}
				infoScreen.showPage(infoScreen.currentPage);
				return;
			}
			if (i == 7) {
				state = 2;
				loadStage();
				return;
			}
			break;

		// CG鉴赏：只在已解锁的CG之间切换
		case 10: {
			// Left and right step only between unlocked CGs. They wrap from the first unlocked
			// entry to the last and back.
			if (i == 3 || i == 52) {
				int first = 0;
				for (int k = 0; k < 8; k++) {
					if (cgUnlocked[k]) {
						first = k;
						break;
					}
				}
				if (menuIndex != first) {
					for (int k = menuIndex - 1; k > -1; k--) {
						if (cgUnlocked[k]) {
							menuIndex = k;
							break;
						}
					}
				} else {
					for (int k = 7; k > -1; k--) {
						if (cgUnlocked[k]) {
							menuIndex = k;
							break;
						}
					}
				}
				loadCg();
				return;
			}
			if (i == 4 || i == 54) {
				int last = 0;
				for (int k = 7; k > -1; k--) {
					if (cgUnlocked[k]) {
						last = k;
						break;
					}
				}
				if (menuIndex != last) {
					for (int k = menuIndex + 1; k < 8; k++) {
						if (cgUnlocked[k]) {
							menuIndex = k;
							System.out.println("num == " + k);
							break;
						}
					}
				} else {
					for (int k = 0; k < 8; k++) {
						if (cgUnlocked[k]) {
							menuIndex = k;
							System.out.println("num == " + k);
							break;
						}
					}
				}
				loadCg();
				return;
			}
			if (i == 7) {
				// Returning puts the title cursor on 3, the gallery entry.
				menuIndex = 3;
				state = 2;
				loadStage();
				return;
			}
			break;
		}

		case 11:
			transition = new TransitionEffect(randomInt(6));
			transitionTarget = 30;
			return;

		// 地点选择
		case 500:
			// Navigation reaches only places 0, 1, 2 and 6. Left goes 6, 0, 1, 2. Right and up go
			// back 2, 1, 0, 6. Down goes to 2 from 0 or 1, and to 0 from 6.
			if (i == 52 || i == 3) {
				if (placeIndex == 0) {
					placeIndex = 1;
					return;
				}
				if (placeIndex == 1) {
					placeIndex = 2;
					return;
				}
				if (placeIndex == 6) {
					placeIndex = 0;
					return;
				}
				break;
			}
			if (i == 54 || i == 4) {
				if (placeIndex == 0) {
					placeIndex = 6;
					return;
				}
				if (placeIndex == 1) {
					placeIndex = 0;
					return;
				}
				if (placeIndex == 2) {
					placeIndex = 1;
					return;
				}
				break;
			}
			if (i == 50 || i == 1) {
				if (placeIndex == 0) {
					placeIndex = 6;
					return;
				}
				if (placeIndex == 1) {
					placeIndex = 0;
					return;
				}
				if (placeIndex == 2) {
					placeIndex = 1;
					return;
				}
				break;
			}
			if (i == 56 || i == 2) {
				if (placeIndex == 0) {
					placeIndex = 2;
					return;
				}
				if (placeIndex == 1) {
					placeIndex = 2;
					return;
				}
				if (placeIndex == 6) {
					placeIndex = 0;
					return;
				}
				break;
			}
			if (i != 53 && i != 5) {
				break;
			}
			// A confirm is matched on place and current scene together. Any pair not listed falls
			// through to state 501.
			if (placeIndex == 6 && sceneId == 4) {
				sceneId = 4;
				loadScene();
				return;
			}
			if (placeIndex == 2 && sceneId == 42) {
				sceneId = 46;
				loadScene();
				return;
			}
			if (placeIndex == 0 && sceneId == 42) {
				sceneId = 51;
				loadScene();
				return;
			}
			if (placeIndex == 1 && sceneId == 11) {
				sceneId = 12;
				loadScene();
				return;
			}
			if (placeIndex == 5 && sceneId == 16) {
				state = 502;
				return;
			}
			if (placeIndex == 2 && sceneId == 16) {
				// Both outcomes of nextGame lead to a scene load. Only the step size differs.
				if (nextGame) {
					sceneId++;
					loadScene();
					return;
				}
				sceneId += 3;
				loadScene();
				return;
			}
			if (placeIndex == 0 && sceneId == 26) {
				loadScene();
				return;
			}
			if (placeIndex == 5 && sceneId == 26) {
				state = 502;
				return;
			}
			if (placeIndex == 5 && sceneId == 35) {
				state = 502;
				return;
			}
			if (placeIndex == 6 && sceneId == 35) {
				sceneId = 37;
				loadScene();
				return;
			}
			if (placeIndex == 2 && sceneId == 48) {
				sceneId = 17;
				loadScene();
				return;
			}
			// Scores above 100 send this place to scene 24, all others to scene 27.
			if (placeIndex == 2 && sceneId == 49) {
				if (score > 100) {
					sceneId = 24;
					loadScene();
					return;
				}
				sceneId = 27;
				loadScene();
				return;
			}
			if (placeIndex == 0 && sceneId == 49) {
				sceneId = 26;
				loadScene();
				return;
			}
			if (placeIndex == 6 && sceneId == 49) {
				sceneId = 27;
				loadScene();
				return;
			}
			if (placeIndex == 6 && sceneId == 50) {
				sceneId = 37;
				loadScene();
				return;
			}
			state = 501;
			System.out.println("\u8fd9\u91cc\u4ec0\u4e48\u90fd\u6ca1\u6709");
			return;

		// Key 6 leaves the empty place screen. The listed scenes jump to fixed follow-up scenes,
		// and others move to the next scene.
		case 501:
			if (i == 6) {
				if (sceneId == 4) {
					sceneId += 2;
					loadScene();
					return;
				}
				if (sceneId == 11) {
					sceneId += 2;
					loadScene();
					return;
				}
				if (sceneId == 16) {
					if (nextGame) {
						sceneId += 3;
						loadScene();
						return;
					}
					sceneId += 3;
					loadScene();
					return;
				}
				if (sceneId == 26) {
					sceneId++;
					loadScene();
					return;
				}
				if (sceneId == 35) {
					sceneId = 37;
					loadScene();
					return;
				}
				if (sceneId == 42) {
					sceneId = 12;
					loadScene();
					return;
				}
				if (sceneId == 48) {
					sceneId = 19;
					loadScene();
					return;
				}
				if (sceneId == 49) {
					sceneId = 27;
					loadScene();
					return;
				}
				if (sceneId == 50) {
					sceneId = 37;
					loadScene();
					return;
				}
				sceneId++;
				loadScene();
				return;
			}
			break;

		case 502:
			if (i == 7) {
				if (sceneId == 16) {
					if (nextGame) {
						sceneId = 48;
						loadScene();
						return;
					}
					sceneId = 48;
					loadScene();
					return;
				}
				if (sceneId == 26) {
					sceneId = 49;
					loadScene();
					return;
				}
				if (sceneId == 35) {
					sceneId = 50;
					loadScene();
					return;
				}
				// Scenes not listed advance by one and return to the story state without calling
				// loadScene.
				sceneId++;
				state = 3;
				return;
			}
			if (i == 6) {
				// Score starts at 0, so one visit gives exactly 100. That does not pass the score
				// > 100 checks, so a second visit is needed.
				score += 100;
				state = 503;
				return;
			}
			break;

		case 503:
			if (i == 7) {
				if (sceneId == 16) {
					if (nextGame) {
						sceneId += 3;
						loadScene();
						return;
					}
					sceneId += 3;
					loadScene();
					return;
				}
				if (sceneId == 26) {
					sceneId++;
					loadScene();
					return;
				}
				if (sceneId == 35) {
					sceneId = 37;
					loadScene();
					return;
				}
				sceneId++;
				state = 3;
				return;
			}
			break;

		default:
			break;
		}
	}
}
