/*
 * An RSyntaxTextArea set up for SQL: every constructor defers to the library, init fixes a
 * 14-point monospaced font and the SQL syntax style, paint turns on antialiasing before drawing,
 * and getDefaultSyntaxScheme supplies italic comments on the same base font.
 */
package com.fenvevo.anywhere.ui;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.text.StyleContext;

import org.fife.ui.rsyntaxtextarea.RSyntaxDocument;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rsyntaxtextarea.Style;
import org.fife.ui.rsyntaxtextarea.SyntaxConstants;
import org.fife.ui.rsyntaxtextarea.SyntaxScheme;
import org.fife.ui.rsyntaxtextarea.Token;

public class SQLSyntaxTextArea extends RSyntaxTextArea {
    public SQLSyntaxTextArea() {
        super();
    }

    public SQLSyntaxTextArea(int rows, int cols) {
        super(rows, cols);
    }

    public SQLSyntaxTextArea(int textMode) {
        super(textMode);
    }

    public SQLSyntaxTextArea(RSyntaxDocument doc, String text, int rows, int cols) {
        super(doc, text, rows, cols);
    }

    public SQLSyntaxTextArea(RSyntaxDocument doc) {
        super(doc);
    }

    public SQLSyntaxTextArea(String text, int rows, int cols) {
        super(text, rows, cols);
    }

    public SQLSyntaxTextArea(String text) {
        super(text);
    }

    @Override
    protected void init() {
        // The font is set before super.init() so the base setup starts from this font; the SQL
        // style is applied only after the base setup has run.
        Font f = new Font("Monospaced", Font.PLAIN, 14);
        this.setFont(f);
        super.init();

        this.setSyntaxEditingStyle(SyntaxConstants.SYNTAX_STYLE_SQL);
        this.setVisible(true);
    }

    // 开启抗锯齿和高质量渲染后再绘制
    @Override
    public void paint(Graphics g) {
        // The cast assumes Swing passes a Graphics2D; the hints are set on that same object, so
        // they apply to everything super.paint draws.
        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        super.paint(g2d);
    }

    /**
     * 设置各类 token 的字体
     */
    public SyntaxScheme getDefaultSyntaxScheme() {
        // SyntaxScheme(true) starts from the library's default styles; only the three comment
        // token types switch to italic and reserved words use the plain base font, while all other
        // token types keep their defaults.
        SyntaxScheme ss = new SyntaxScheme(true);
        Style[] styles = ss.styles;
        Font baseFont = new Font("Monospaced", Font.PLAIN, 14);
        StyleContext sc = StyleContext.getDefaultStyleContext();
        Font boldFont = sc.getFont(baseFont.getFamily(), Font.BOLD, baseFont.getSize());
        Font commentFont = sc.getFont(baseFont.getFamily(), Font.ITALIC, baseFont.getSize());

        styles[Token.COMMENT_EOL].font = commentFont;
        styles[Token.COMMENT_MULTILINE].font = commentFont;
        styles[Token.COMMENT_DOCUMENTATION].font = commentFont;
        styles[Token.RESERVED_WORD].font = baseFont;
        return ss;
    }
}
