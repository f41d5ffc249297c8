import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Correspondence screen at the beginning of the mission.
 */
public final class BriefingScreen
{

	/**
	 * Animated heads of the two speakers
	 */
	private PersonHead leftPerson, rightPerson;
	/**
	 * Picture that appears above the dialog
	 */
	private Image portrait;
	/**
	 * Index to the next message in the dialog
	 */
	private short messageIndex = 0;
	/**
	 * Indecies to next set of messages
	 */
	private short sceneIndex = 0;
	/**
	 * This is to determine which person (1 or 2) should be speaking
	 */
	private short[] speakerSequence =
	{
		1, 1, 2, 1, 1, 2
	};
	public boolean finished = false;
	/**
	 * All the dialog for the missions
	 */
	private String[][][] dialogue =
	{
		// Mission 1
		{
			{
				"Welcome!",
				"Sorry to send you into",
				"the fight so soon but",
				"a fleet of saucers has",
				"just been picked up",
				"on long range sensors",
				" ",
			},
			{
				"!enemy/ship1",
				"Enemy Saucer",
				" ",
				"*Saucers have weak ",
				"sheilds and can be easily",
				"destroyed with one",
				"acurate shot.",
			},
			{
				"Yes Sir!",
				" ",
				" ",
			},
			{
				"Good Luck!",
			}
		},

		// Mission 2 - battle cruisers
		{
			{
				"Well Done!",
				"We have reports of ",
				"another fleet heading ",
				"towards us.",
				" ",
				"Intel suggests",
				"Battle Cruisers are",
				"among the second fleet"
			},
			{
				"!enemy/battleship",
				" ",
				" ",
				"Enemy Cruiser",
				"(note)",
				"Battle Cruisers are slow ",
				"but are harder to ",
				"destory that saucers"
			},
			{
				"On My Way!",
				" ",
				" "
			}
		},
		// Mission 3 - The invasion
		{
			{
				"I guess it's time we update ",
				"you on the current state",
				"of the war. ",
				"The outer defences of the",
				"solar system have been ",
				"destroyed and the HÅKON ",
				"fleets are advancing"
			},
			{
				"!chat/hakon",
				" ",
				" ",
				"HÅKON",
				"*Highly evolved alien race",
				"Currently waging war on ",
				"earth, reason for this ",
				"agression is still unknown"
			},
			{
				"Where do they come from?",
				" ",
				"Why don't we attack them!"
			},
			{
				"We have plans for a major",
				"invasion of the HÅKON ",
				"homeworld. Until then we ",
				"need to keep earth safe",
				" "
			},
			{
				"Time to get back to work",
				" ",
				"We just picked up a new ",
				"fleet just passing Mars",
				" ",
				" ",
				"Good Luck!"
			},
			{
				"On My Way!",
				" ",
				" ",
			}
		},

		// Last Mission - stealth boy
		{
			{
				"!hammer",
				"We have fixed your ship",
				"and fixed any dammaged",
				"missile loaders",
				" ",
			},
			{
				"We just lost contact with",
				"our outer sensors. The ",
				"video stream did not ",
				"show any enemy ships.",
				"This could mean",
				"they have send stealthed",
				"ships",
			},
			{
				"!enemy/stealthSmall",
				"Enemy Stealth Ship",
				"*When invisible it is not ",
				"possible to hit the ",
				"stealth ship with your",
				"missiles",
			},
		}
	};

	/**
	 * Creates the two speaker heads.
	 */
	public BriefingScreen()
	{
		leftPerson = new PersonHead(GameWorld.halfWidth - 90, GameWorld.halfHeight - 90, 1);
		rightPerson = new PersonHead(GameWorld.halfWidth + 50, GameWorld.halfHeight - 90, 2);
	}

	/**
	 * Goes to next part of dialog
	 */
	private void advanceScene()
	{
		finished = false;
		sceneIndex++;
		messageIndex = 0;
	}

	/**
	 * Goes Back a part of dialog
	 */
	public final void goBack()
	{
		finished = false;
		sceneIndex--;
		messageIndex = 0;
	}

	/**
	 * Gets active head image, and enabled their animation
	 * @return True to say it is still on
	 */
	public final boolean updateSpeaker()
	{
		if (finished)
			return false;

		PersonHead speaker = speakerSequence[messageIndex] == 1 ? leftPerson : rightPerson;
		speaker.update();

		return true;
	}

	/**
	 * Sets the last dialog image to null, and goes to next message
	 */
	public final void nextMessage()
	{
		messageIndex++;

		portrait = null;

		if (messageIndex == dialogue[sceneIndex].length)
		{
			finished = true;
			advanceScene();
			// Next State
			GameScreen.nextState();
		}
	}

	/**
	 * Here is the main part where the messages are drawn.
	 * @param g
	 */
	public final void drawScene(Graphics g)
	{
		g.setColor(0x000000);
		g.fillRect(0, 0, 1000, 1000);

		g.setColor(0xFFFFFF);
		g.fillRect(GameWorld.halfWidth - 80, GameWorld.halfHeight - 80, 160, 160);

		g.setColor(0x282828);
		for (int i = 0; i < dialogue[sceneIndex][messageIndex].length; ++i)
		{
			if (dialogue[sceneIndex][messageIndex][i].charAt(0) == '*')
				g.setColor(0x329B32);
			else if (portrait == null && dialogue[sceneIndex][messageIndex][i].charAt(0) == '!')
			{// A line starting with '!' names an image to load.
				try
				{
					portrait = Image.createImage("/img/" + dialogue[sceneIndex][messageIndex][i].substring(1) + ".png");
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
			}

			if (dialogue[sceneIndex][messageIndex][i].charAt(0) != '!')
				g.drawString(dialogue[sceneIndex][messageIndex][i],
							GameWorld.halfWidth - 75, GameWorld.halfHeight - 42 + i * 14,
							Graphics.TOP | Graphics.LEFT);
		}

		if (portrait != null)
			g.drawImage(portrait, GameWorld.halfWidth, GameWorld.halfHeight - 60, Graphics.TOP | Graphics.HCENTER);

		leftPerson.draw(g);
		rightPerson.draw(g);
	}
}
