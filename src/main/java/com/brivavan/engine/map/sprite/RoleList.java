/*
 * Keeps roles in a doubly linked chain from start through next and pre links, with size counting
 * the linked roles. add and remove edit the chain and then, when a map was given, ask it to
 * re-sort all sprites. sort reorders roles by ascending bottom Y, either fully or one adjacent
 * step at a time through swap.
 */
package com.brivavan.engine.map.sprite;

import com.brivavan.engine.map.perspective.PMap;

public class RoleList {
	private PMap map;
	public Role start;

	public int size;

	public RoleList(PMap parent) {
		map = parent;
	}

	public RoleList(Role role) {
		start = role;
		size++;
	}

	public void add(Role role) {
		if (start == null) {
			start = role;
		} else {
			// Ids of zero or more must be unique: a role whose id is already present is ignored
			// and size is unchanged. Negative ids are never checked, and the first role is taken
			// without a check.
			if (role.id >= 0) {
				Role sp = getRole(role.id);
				if (sp != null) return;
			}
			Role r = getTail();
			r.next = role;
			role.pre = r;
		}
		size++;

		if (map != null) map.sortAllSpr();

	}

	private Role getTail() {
		Role r = start;

		if (r.next == null) return r;

		while (r.next != null) {
			r = r.next;
		}

		return r;
	}

	public Role getRole(int id) {
		Role r = start;
		while (r != null) {
			if (r.id == id) {
				return r;
			}
			r = r.next;
		}
		return null;
	}

	public void remove(Role s) {
		if (s == null) return;
		s.setVisible(false);
		s.clear();
		// Hiding and clearing happen before any link check, so the role is released even when it
		// is not in this list.
		boolean header = false;
		if (start == null) return;
		if (start.equals(s)) {
			header = true;
			start = start.next;
			if (start != null) start.pre = null;
			size--;
		} else {
			if (s.pre != null) {
				s.pre.next = s.next;
			} else {
				header = true;
			}
			// a role with neither neighbour is not linked into this list
			if (s.next != null) {
				s.next.pre = s.pre;
				header = false;
			}

			if (!header) {
				s.pre = null;
				s.next = null;
				size--;
			}
		}

		if (map != null) map.sortAllSpr();
	}

	/**
	 * Forward and back links are rewired here, and the head moves to s2 when s1 was the head.
	 */
	public void swap(Role s1, Role s2) {
		// s2 must be the node right after s1; the pair ends as s1's old predecessor, s2, s1, then
		// s2's old successor.
		Role temp = s1.pre;
		s1.next = s2.next;
		s2.next = s1;

		if (temp != null) {
			temp.next = s2;
		} else {
			start = s2;
		}
		s2.pre = temp;
		s1.pre = s2;
		if (s1.next != null) {
			s1.next.pre = s1;
		}
	}

	public void sort(Role s, boolean down) {
		if (down) {
			if (s.next != null) {
				if (s.getBottomY() > s.next.getBottomY()) {
					this.swap(s, s.next);
					return;
				}
			}
		} else {
			if (s.pre != null) {
				if (s.getBottomY() < s.pre.getBottomY()) {
					this.swap(s.pre, s);
				}
			}
		}
	}

	public void sort() {
		Role s = start;
		if (s == null) return;
		Role h = null, c = null;
		Role prev = null;
		// Selection sort on next links only: each pass finds the lowest bottom Y after s, with h
		// as its predecessor, and moves it into s's place. Ties keep the earlier role because the
		// test is strict. Bottom Y values 5,3,4 become 3,5,4 and then 3,4,5.
		while (s.next != null) {
			c = s;
			Role min = c;
			while (c.next != null) {
				if (min.getBottomY() > c.next.getBottomY()) {
					min = c.next;
					h = c;
				}
				c = c.next;
			}
			if (s != min) {
				if (s == start) {
					start = min;
				} else {
					prev.next = min;
				}
				Role temp = min.next;
				if (s.next == min) {
					min.next = s;
					s.next = temp;
				} else {
					min.next = s.next;
					h.next = s;
					s.next = temp;
				}
			}
			s = min.next;
			prev = min;
		}
		// rebuild the back links after the forward-only selection sort
		Role p = start;
		start.pre = null;
		while (p != null) {
			if (p.next != null) {
				p.next.pre = p;
			}
			p = p.next;
		}
	}

	public void removeAll() {
		if (size == 0) return;
		if (start == null) return;

		Role r = start;
		while (r != null) {
			Role next = r.next;
			r.pre = null;
			r.next = null;
			r = next;
		}
		start.pre = null;
		start.next = null;
		start = null;
		size = 0;
	}
}
