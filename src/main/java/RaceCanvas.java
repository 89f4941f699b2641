/*
 * Runs the whole race on its own thread: run loads the images and sets up the map, then loops
 * forever drawing a frame, reading keys and updating the car. Scene changes go through init:
 * setting it to S_PLAY or S_GOAL makes the next frame switch scene, and S_PLAY also resets the
 * car. processEvent only records the latest key for the goal scene.
 */
import com.nttdocomo.ui.Canvas;
import com.nttdocomo.ui.Font;
import com.nttdocomo.ui.Graphics;
import com.nttdocomo.ui.Image;
import com.nttdocomo.ui.MediaImage;
import com.nttdocomo.ui.MediaManager;
import com.nttdocomo.ui.util3d.FastMath;

public class RaceCanvas extends Canvas implements Runnable
{
	private static final int S_PLAY = 0;		//ゲーム開始
	private static final int S_GOAL = 1;		//ゲーム終了

	private int scene = S_PLAY;				//現在のシーン
	private int init = S_PLAY;				//初期化フラグ
	/**
	 * -999 marks no pending key event; it is cleared on each scene switch so that a key pressed
	 * earlier cannot act in the new scene.
	 */
	private int keyEvent = -999;			//キー入力
	private int time = 0;					//ゲーム開始からの時間
								
	private Graphics g = getGraphics();		//グラフィックオブジェクト
	private Image[] image = new Image[6];	//画像
	private int carX;						//車の座標
	private int carZ;
	private int carDir;						//車の向き
	/**
	 * Index into image of the car sprite: 2 is straight, it rises toward 4 while turning left and
	 * falls toward 0 while turning right.
	 */
	private int carState;					//車の表示状態
	private int carSpeed;					//車のスピード
	private Map map = new Map();			//マップ
							
	public void run()
	{
		long lastframe = 0;
		//画像をロードします
		try
		{
			for (int i=0; i<6; i++)
			{
				MediaImage mi = MediaManager.getImage("resource:///"+i+".gif");
				mi.use();
				image[i] = mi.getImage();
			}
		}
		catch (Exception e) {}
		map.init(g);

		while (true)
		{
			if (init>=0)
			{
				if (init == S_PLAY)
				{
					time = 0;
					carX = 1500;
					carZ = 80000;
					carDir = 90;
					carState = 2;
					carSpeed = 0;
				}
				scene = init;
				init = -1;
				keyEvent = -999;
			}
			g.lock();
			
			//画像を描きます
			g.drawImage(image[5],0,0);
			
			//背景を描きます
			g.setColor(Graphics.getColorOfRGB(96,224,96));
			g.fillRect(0,105,240,95);
			
			//マップを描きます
			map.draw(carX,carZ,carDir);
			
			//車を描きます
			g.drawImage(image[carState],85,150);
			
			//	タイムを描きます
			g.setFont(Font.getFont(0x70000100));
			// Ten frames count as one shown second, so time=1234 displays Time 02'03"40.
			drawBold("Time "+formatNum(time/600,2)+"'"+formatNum((time/10)%60,2)+"\""+(time%10)+"0",6,22,0);
			
			//	走行シーンを描きます
			if (scene == S_PLAY)
			{
				//キー状態チェックして各種処理を行います
				int key = getKeypadState();
				if ((key&0x800) != 0 || (key&0x400) != 0)
				{
					//加速
					carSpeed += 10;
					if (carSpeed > 50) carSpeed = 50;
				}
				else if ((key&1) != 0)
				{
					//減速
					carSpeed -= 10;
					if (carSpeed < -20) carSpeed = -20;
				}
				else 
				{
					//自然減速
					if (carSpeed > 0) carSpeed -= 20;
					if (carSpeed < 0) carSpeed += 20;
					// Coasting moves speed 20 toward zero and then zeroes anything under 20, so 30
					// becomes 10 and then 0.
					if (Math.abs(carSpeed) < 20) carSpeed = 0;
				}

				// Steering is mirrored while reversing, so the car turns the way the pressed key
				// implies.
				if ((key&0x10000) != 0 && carSpeed > 0 ||
					(key&0x40000) != 0 && carSpeed < 0)
				{
					//左折
					if (carState < 4) carState++;
					carDir -= 10;
					// Keeps carDir within 0 to 360 after each step of 10.
					if (carDir<0) carDir += 360;
				}
				else if ((key&0x40000) != 0 && carSpeed > 0 ||
						 (key&0x10000) != 0 && carSpeed < 0)
				{
					//右折
					if (carState > 0) carState--;
					carDir += 10;
					if (carDir>360) carDir -= 360;
				}
				else
				{
					//直進
					if (carState > 2) carState--;
					if (carState < 2) carState++;
				}
				
				//マップとの当りチェックを行います
				// The probe goes 300 units the way the car moves, behind it while reversing.
				int reach = carSpeed < 0 ? -300 : 300;
				int cx = carX - (int)(FastMath.cos(carDir)*reach);
				int cz = carZ - (int)(FastMath.sin(carDir)*reach);
				if (map.getTip(cx,cz)>=2)
				{
					carSpeed = 0;
				}
				else if (map.getTip(cx,cz)==1)
				{
					init = S_GOAL;
				}
				else
				{
					carX -= (int)(FastMath.cos(carDir)*carSpeed*3);
					carZ -= (int)(FastMath.sin(carDir)*carSpeed*3);
				}

				time++;
			}
			//ゴールシーンを描きます
			if (scene == S_GOAL)
			{
				g.setFont(Font.getFont(0x70000200));
				drawBold("ゴール！",72,90,1);
				
				// Only a key event with code 20 restarts the race, through init=S_PLAY on the next
				// frame.
				if (keyEvent == 20)
				{
					//リトライします
					init = S_PLAY;
				}
			}
			g.unlock(true);
			while (System.currentTimeMillis() < lastframe + 60) ;
			lastframe = System.currentTimeMillis();
		}
	}

	//数値を指定けたで0埋めにした文字列に変更します
	private String formatNum(int num, int keta)
	{
		// Only pads and never trims, so a number longer than keta comes back whole: 123 with keta
		// 2 gives 123.
		String str = ""+num;
		while (str.length() < keta) str = "0" + str;
		return str;
	}
	
	//縁取り文字で描画します
	private void drawBold(String str, int x, int y, int mode)
	{
		// Draws the string at the eight surrounding offsets in the outline colour, then once on
		// top in the fill colour: black and white for mode 0, red and pale red for mode 1.
		if (mode==0) g.setColor(Graphics.getColorOfName(Graphics.BLACK));
		if (mode==1) g.setColor(Graphics.getColorOfRGB(255,0,0));
		g.drawString(str,x-1,y-1);
		g.drawString(str,x  ,y-1);
		g.drawString(str,x+1,y-1);
		g.drawString(str,x-1,y  );
		g.drawString(str,x+1,y  );
		g.drawString(str,x-1,y+1);
		g.drawString(str,x  ,y+1);
		g.drawString(str,x+1,y+1);
		if (mode==0) g.setColor(Graphics.getColorOfName(Graphics.WHITE));
		if (mode==1) g.setColor(Graphics.getColorOfRGB(255,120,120));
		g.drawString(str,x  ,y  );
	}

	public void processEvent(int type, int param)
	{
		// Keeps only type 0 events, overwriting any earlier key that has not yet been used.
		if (type == 0) {
			keyEvent = param;
		}
	}

	/**
	 * Left empty because run draws every frame itself between lock and unlock.
	 */
	public void paint(Graphics g)
	{
	}
}
