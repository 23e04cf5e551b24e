/*
 * One game screen: a tap goes to the prop bar first, otherwise to a board cell, where it either
 * hammers one star or pops a group. After either, fall compacts the board, and once no adjacent
 * pair is left, end applies the bonus and either advances the level or ends the game. The
 * constructor restores the save that pause writes.
 */
package com.yg.xmxx.game;

import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.yg.xmxx.AndroidLauncher;
import com.yg.xmxx.Game;

// 消灭星星：10x10，board[列][行]，第 0 行在最下面，0 为空
public class PopStar extends ScreenAdapter {
	private static final int N = 10, SIZE = 48, BOTTOM = 100;
	private static final Color[] COLORS = { null, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.PURPLE };
	public static Prop prop;
	public int[][] board = new int[N][N];
	public int level = 1, score;

	public PopStar() {
		prop = new Prop();
		String[] game = Game.setting.getGame().split(",");
		// An empty save splits into one part, so only a full level,score,board string is restored.
		if (game.length == 3) { // 继续上次的游戏
			level = Integer.parseInt(game[0]);
			score = Integer.parseInt(game[1]);
			for (int i = 0; i < N * N; i++) {
				// Column-major with ten digits per column, the order pause writes; index 23 is
				// column 2, row 3.
				board[i / N][i % N] = game[2].charAt(i) - '0';
			}
		} else {
			fill();
		}
	}

	private void fill() {
		for (int x = 0; x < N; x++) {
			for (int y = 0; y < N; y++) {
				board[x][y] = MathUtils.random(1, 5);
			}
		}
	}

	public int target() {
		// Level 1 needs 1000, level 2 needs 3000, level 3 needs 5000.
		return 1000 + (level - 1) * 2000;
	}

	@Override
	public void render(float delta) {
		Vector3 t = Game.touched();
		if (t != null && !prop.touch(t.x, t.y)) {
			touch((int) (t.x / SIZE), (int) ((t.y - BOTTOM) / SIZE));
		}
		Game.text("LEVEL " + level + "  TARGET " + target() + "  SCORE " + score, 0, 760, 480);
		prop.draw();
		for (int x = 0; x < N; x++) {
			for (int y = 0; y < N; y++) {
				if (board[x][y] > 0) {
					Game.box(new Rectangle(x * SIZE + 2, BOTTOM + y * SIZE + 2, SIZE - 4, SIZE - 4), COLORS[board[x][y]], null);
				}
			}
		}
	}

	private void touch(int x, int y) {
		if (x < 0 || y < 0 || x >= N || y >= N || board[x][y] == 0) {
			return;
		}
		if (prop.isSelected()) { // 锤子：只敲掉这一颗
			board[x][y] = 0;
			prop.useHammer();
		} else {
			int color = board[x][y];
			int n = pop(x, y, color);
			if (n < 2) { // 单独一颗不能消
				// pop zeroed the tapped star too, so a lone star (n = 1) is put back.
				board[x][y] = color;
				return;
			}
			// Two stars give 20 and three give 45.
			score += n * n * 5;
		}
		int left = fall();
		if (!hasGroup()) {
			end(left);
		}
	}

	// 消掉相连的同色星星，返回个数
	private int pop(int x, int y, int color) {
		if (x < 0 || y < 0 || x >= N || y >= N || board[x][y] != color) {
			return 0;
		}
		board[x][y] = 0;
		// Each cell is zeroed before recursing, so it is never counted twice.
		return 1 + pop(x + 1, y, color) + pop(x - 1, y, color) + pop(x, y + 1, color) + pop(x, y - 1, color);
	}

	// 星星下落，空列向左靠拢，返回剩下的星星数
	private int fall() {
		// Packs each column's stars downward, then keeps the non-empty columns from the left;
		// columns [1,0,2], [0], [3] become [1,2], [3], then empty ones.
		int nx = 0, left = 0;
		for (int x = 0; x < N; x++) {
			int[] column = new int[N];
			int ny = 0;
			for (int y = 0; y < N; y++) {
				if (board[x][y] > 0) {
					column[ny++] = board[x][y];
				}
			}
			if (ny > 0) {
				board[nx++] = column;
			}
			left += ny;
		}
		while (nx < N) {
			board[nx++] = new int[N];
		}
		return left;
	}

	private boolean hasGroup() {
		for (int x = 0; x < N; x++) {
			for (int y = 0; y < N; y++) {
				int c = board[x][y];
				// Checking only the right and upper neighbours still covers every adjacent pair.
				if (c > 0 && (x + 1 < N && board[x + 1][y] == c || y + 1 < N && board[x][y + 1] == c)) {
					return true;
				}
			}
		}
		return false;
	}

	// 没有可消的星星：剩下少于 10 颗有奖励，够目标分过关，否则结束
	private void end(int left) {
		if (left < 10) {
			// 0 left gives 2000, 3 left give 1820, 9 left give 380.
			score += 2000 - left * left * 20;
		}
		if (score >= target()) {
			level++;
			fill();
		} else {
			AndroidLauncher.showToast("游戏结束");
			Game.setting.setGame("");
			Game.setScreen(new Menu());
		}
	}

	// 保存关卡、分数和棋盘
	@Override
	public void pause() {
		StringBuilder s = new StringBuilder(level + "," + score + ",");
		for (int[] column : board) {
			for (int c : column) {
				s.append(c);
			}
		}
		Game.setting.setGame(s.toString());
	}
}
